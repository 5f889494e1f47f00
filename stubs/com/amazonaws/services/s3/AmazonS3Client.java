// Stand-in for the AWS SDK's com.amazonaws.services.s3.AmazonS3Client: the client the local
// TransferUtility stand-in is built with; objects stay in local folders (see TransferUtility).
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client {
    private Region region;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
