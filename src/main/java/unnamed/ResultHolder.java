/*
 * Wraps a ReplyResult and bases both equals and hashCode on a FunctionReferenceImpl to that result's
 * success(Object) method, so the two stay consistent with each other.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ResultHolder {
    public final ReplyResult result;

    public ResultHolder(ReplyResult result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ResultHolder) && new FunctionReferenceImpl(1, result, MethodResult.class, "success", "success(Ljava/lang/Object;)V", 0).equals(new FunctionReferenceImpl(1, ((ResultHolder) obj).result, MethodResult.class, "success", "success(Ljava/lang/Object;)V", 0));
    }

    @Override
    public final int hashCode() {
        return new FunctionReferenceImpl(1, result, MethodResult.class, "success", "success(Ljava/lang/Object;)V", 0).hashCode();
    }
}
