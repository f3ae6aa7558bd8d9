/*
 * Holds an error as a code, an optional message and optional details. The constructor rejects a
 * null code, and message or details may be null. equals, hashCode and toString all use the three
 * fields in the same order, so two errors are equal exactly when every field is equal.
 */
package app.cloud.ui;

import kotlin.jvm.internal.Intrinsics;

public final class NativeMethodError {
    public final Object details;
    public final String message;
    public final String code;

    public NativeMethodError(String code, String message, Object details) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof NativeMethodError)) {
            return false;
        }
        NativeMethodError p = (NativeMethodError) that;
        if (!Intrinsics.areEqual(this.code, p.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, p.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.details, p.details)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds code, then message, then details, multiplying by 31 between steps. A null message
        // or details adds 0.
        int codeHash = this.code.hashCode() * 31;
        String str = this.message;
        int messageHash = (codeHash + (str == null ? 0 : str.hashCode())) * 31;
        Object obj = this.details;
        return messageHash + (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NativeMethodError(code=" + this.code + ", message=" + this.message + ", details=" + this.details + ")";
    }
}
