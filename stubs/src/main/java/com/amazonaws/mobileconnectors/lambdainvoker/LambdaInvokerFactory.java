// Stand-in for aws-android-sdk-lambda's invoker factory (no registry serves that library).
// build() gives an implementation of an interface whose methods carry @LambdaFunction: each call
// posts its argument as JSON to the Lambda service's invoke address for that function and turns the
// JSON answer into the method's return type (JSON null gives null). The service address is the
// system property lambda.endpoint, by default this machine's loopback. Sign-in (Cognito) is not
// rebuilt: the credentials provider is kept, not asked.
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LambdaInvokerFactory {
    private final ClientConfiguration configuration;
    private final Gson gson = new Gson();

    public LambdaInvokerFactory(Context context, Regions region, AWSCredentialsProvider credentialsProvider,
                                ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public <T> T build(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            LambdaFunction function = method.getAnnotation(LambdaFunction.class);
            if (function == null) return method.invoke(this, args);
            return invoke(function.functionName(), args[0], method.getGenericReturnType());
        }));
    }

    private Object invoke(String functionName, Object payload, Type answerType) {
        String endpoint = System.getProperty("lambda.endpoint", "http://127.0.0.1:9001");
        // An unreachable service is tried again up to the configuration's retry count.
        for (int attempt = 0; ; attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        endpoint + "/2015-03-31/functions/" + functionName + "/invocations").openConnection();
                connection.setConnectTimeout(configuration.getConnectionTimeout());
                connection.setReadTimeout(configuration.getSocketTimeout());
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(payload).getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new LambdaFunctionException(functionName + " answered HTTP " + connection.getResponseCode(), null);
                }
                try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    return gson.fromJson(in, answerType);
                }
            } catch (IOException e) {
                if (attempt >= configuration.getMaxErrorRetry()) {
                    throw new LambdaFunctionException(functionName + " could not be reached: " + e, e);
                }
            }
        }
    }
}
