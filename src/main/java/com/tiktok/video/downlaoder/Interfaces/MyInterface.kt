/*
 * Maps three calls to named AWS Lambda functions through the @LambdaFunction annotation from the
 * AWS Mobile SDK. Once a proxy is built for this interface, each call sends its request object and
 * maps the reply to the return type. Two calls share the same request and response classes, and
 * the third carries trending data.
 */
package com.tiktok.video.downlaoder.Interfaces

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction
import com.tiktok.video.downlaoder.Models.LambdaRequestClass
import com.tiktok.video.downlaoder.Models.LambdaResponseClass
import com.tiktok.video.downlaoder.Models.TrendingLambdaRequestClass
import com.tiktok.video.downlaoder.Models.TrendingModel

interface MyInterface {
    @LambdaFunction(functionName = "appownertiktokmusicallyfinal-dev-puppeteer-orchestrator")
    fun calltiktoklambdaformusicallydown(request: LambdaRequestClass?):LambdaResponseClass?
    @LambdaFunction(functionName = "appownertiktoksnaptik-dev-puppeteer-orchestrator")
    fun calltiktoklambdaforsnaptik(request: LambdaRequestClass?):LambdaResponseClass?
    @LambdaFunction(functionName = "AppOwnerGetTiktokData")
    fun getTrendingVideos(request: TrendingLambdaRequestClass?):TrendingModel?
}
