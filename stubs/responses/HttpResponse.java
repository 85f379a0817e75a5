// Stand-in for the log transport's upload response.
package responses;

public record HttpResponse(int status, java.net.URL redirectUrl, long nextRequestWaitMillis) {
}
