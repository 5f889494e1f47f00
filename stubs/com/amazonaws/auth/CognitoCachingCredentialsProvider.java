// Stand-in for the AWS SDK's com.amazonaws.auth.CognitoCachingCredentialsProvider. The local S3
// stand-in (see TransferUtility) needs no credentials, so it keeps none.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }
}
