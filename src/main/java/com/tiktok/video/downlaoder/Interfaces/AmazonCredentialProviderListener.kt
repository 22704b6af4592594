/*
 * Callback that hands over a Cognito caching credentials provider, which may be null.
 */
package com.tiktok.video.downlaoder.Interfaces

import com.amazonaws.auth.CognitoCachingCredentialsProvider

interface AmazonCredentialProviderListener {
    fun onAmazonCredentialProviderReceived(credentialsProvider: CognitoCachingCredentialsProvider?)
}
