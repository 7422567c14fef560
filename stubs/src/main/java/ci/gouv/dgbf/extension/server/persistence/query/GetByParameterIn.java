// Stand-in for the outside library ci.gouv.dgbf.extension (not available): a query on a set of values.
package ci.gouv.dgbf.extension.server.persistence.query;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.ValidationHelper;

import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The query's one %s is filled with "field IN :parameter", the values being bound to :parameter.
 */
public class GetByParameterIn<V, R> {

    private final String query;
    private final Class<R> resultClass;
    private final EntityManager entityManager;
    private final CollectionHelper collectionHelper;
    private String field;
    private Set<V> values;
    private Consumer<TypedQuery<R>> queryConsumer;

    public GetByParameterIn(String query, Class<R> resultClass, EntityManager entityManager, CollectionHelper collectionHelper, ValidationHelper validationHelper) {
        this.query = query;
        this.resultClass = resultClass;
        this.entityManager = entityManager;
        this.collectionHelper = collectionHelper;
    }

    public GetByParameterIn<V, R> builder() {
        return this;
    }

    public GetByParameterIn<V, R> field(String field) {
        this.field = field;
        return this;
    }

    public GetByParameterIn<V, R> valuesFromSet(Set<V> values) {
        this.values = values;
        return this;
    }

    public GetByParameterIn<V, R> queryConsumer(Consumer<TypedQuery<R>> queryConsumer) {
        this.queryConsumer = queryConsumer;
        return this;
    }

    public Collection<R> get() {
        if(collectionHelper.getSize(values) == 0)
            return List.of();
        TypedQuery<R> typedQuery = entityManager.createQuery(String.format(query, field + " IN :parameter"), resultClass).setParameter("parameter", values);
        if(queryConsumer != null)
            queryConsumer.accept(typedQuery);
        return typedQuery.getResultList();
    }
}
