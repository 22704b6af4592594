// Stand-in for aws-android-sdk-lambda's exception (no registry serves that library): a Lambda call
// that failed, whether the service could not be reached or the function gave no answer.
package com.amazonaws.mobileconnectors.lambdainvoker;

public class LambdaFunctionException extends RuntimeException {
    public LambdaFunctionException(String message, Throwable cause) {
        super(message, cause);
    }
}
