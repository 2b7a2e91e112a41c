/*
 * Wraps a ReplyResult and bases both equals and hashCode on a MethodReference to that result's
 * success(Object) method, so the two stay consistent with each other.
 */
package unnamed;

public final class ResultHolder {
    public final ReplyResult result;

    public ResultHolder(ReplyResult result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ResultHolder) && new MethodReference(1, result, MethodResult.class, "success", "success(Ljava/lang/Object;)V", 0).equals(new MethodReference(1, ((ResultHolder) obj).result, MethodResult.class, "success", "success(Ljava/lang/Object;)V", 0));
    }

    @Override
    public final int hashCode() {
        return new MethodReference(1, result, MethodResult.class, "success", "success(Ljava/lang/Object;)V", 0).hashCode();
    }
}
