// Stand-in for the outside library ci.gouv.dgbf.extension (not available): collection checks.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Collection;

@ApplicationScoped
public class CollectionHelper {

    public Integer getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
