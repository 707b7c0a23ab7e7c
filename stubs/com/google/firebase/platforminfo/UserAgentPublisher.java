/* Stand-in for the Firebase user-agent publisher interface (not the real library). */
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
    String getUserAgent();
}
