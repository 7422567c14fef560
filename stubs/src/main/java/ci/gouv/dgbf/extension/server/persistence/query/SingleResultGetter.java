// Stand-in for the outside library ci.gouv.dgbf.extension (not available): one result or null.
package ci.gouv.dgbf.extension.server.persistence.query;

import jakarta.persistence.TypedQuery;

public class SingleResultGetter<T> {

    private final TypedQuery<T> query;

    public SingleResultGetter(TypedQuery<T> query) {
        this.query = query;
    }

    public T get() {
        return query.getResultStream().findFirst().orElse(null);
    }
}
