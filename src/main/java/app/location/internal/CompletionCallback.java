/*
 * Passes only failures from one result to another result source: an unsuccessful result has its
 * exception set on the stored source, and a success leaves the source untouched.
 */
package app.location.internal;

import java.util.Objects;

public final class CompletionCallback implements tasks.CompletionListener {
    public final tasks.AsyncResultSource task;

    public CompletionCallback(tasks.AsyncResultSource source) {
        this.task = source;
    }

    @Override // tasks.CompletionListener
    public final void onComplete(tasks.AsyncResult result) {
        tasks.AsyncResultSource source = this.task;
        int clientVersion = LocationServiceClient.CLIENT_VERSION;
        if (!result.isSuccessful()) {
            Exception exception = result.getException();
            // A failed result is expected to carry an exception, and a missing one throws here.
            Objects.requireNonNull(exception);
            source.setException(exception);
        }
    }
}
