// Stand-in for the Google API client's API exception with its status (no served package holds it): only the members this app calls.
package api;

public class ApiError extends Exception {
    public Status status;

    public ApiError(Status status) {
        this.status = status;
    }

    public static class Status {
        public int code;

        public Status(int code) {
            this.code = code;
        }
    }
}
