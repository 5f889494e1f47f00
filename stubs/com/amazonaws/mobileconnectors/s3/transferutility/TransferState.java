// Stand-in for the AWS SDK's com.amazonaws.mobileconnectors.s3.transferutility.TransferState.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
