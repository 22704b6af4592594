/*
 * Builds Amazon Cognito caching credentials for an identity pool in the US East 2 region and
 * passes them to a caller-supplied listener instead of returning them.
 */
package com.tiktok.video.downlaoder.Services

import android.content.Context
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import com.tiktok.video.downlaoder.Interfaces.AmazonCredentialProviderListener

class AWSService {
        fun initializeAWSService(context: Context, amazonCredentialProviderListener: AmazonCredentialProviderListener) {
                val credentialsProvider = CognitoCachingCredentialsProvider(
                    context,
                    "YOUR_IDENTITY_POOL_ID",  // Identity Pool ID
                    Regions.US_EAST_2 // Region
                )
                // The listener is called directly, before initializeAWSService returns.
                amazonCredentialProviderListener.onAmazonCredentialProviderReceived(credentialsProvider)
            }
}
