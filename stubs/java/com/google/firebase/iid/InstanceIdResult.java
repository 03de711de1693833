// Stand-in for Firebase Instance ID's result type (com.google.firebase:firebase-iid): the id and
// token that FirebaseInstanceId.getInstanceId() hands back.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
