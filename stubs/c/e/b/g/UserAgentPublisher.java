/* Stand-in for the Firebase user-agent publisher interface (not the real library). */
package c.e.b.g;

public interface UserAgentPublisher {
    String getUserAgent();
}
