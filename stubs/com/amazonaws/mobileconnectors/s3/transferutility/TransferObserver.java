// Stand-in for the AWS SDK's com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver:
// passes a transfer's events (made by TransferUtility) to the listener set at the time.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    final int id;
    private TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    TransferListener listener() {
        return listener;
    }
}
