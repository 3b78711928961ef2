package stubserver;

/** A request the stand-in refuses: answered with {@code status} and {"message": getMessage()}. */
final class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;

    ApiException(int status, String message) {
        super(message);
        this.status = status;
    }
}
