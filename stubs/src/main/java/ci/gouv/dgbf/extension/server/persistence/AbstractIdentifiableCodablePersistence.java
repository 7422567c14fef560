// Stand-in for the outside library ci.gouv.dgbf.extension (not available): look-up of a code list by code.
package ci.gouv.dgbf.extension.server.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;
import ci.gouv.dgbf.extension.server.persistence.query.SingleResultGetter;

public abstract class AbstractIdentifiableCodablePersistence<T extends AbstractIdentifiableCodableNamableAuditable> extends AbstractIdentifiablePersistence<T> {

    /** The identifier of the instance with that code, or null when there is none. */
    public String getIdentifierByCode(String code) {
        String entityName = getEntityManager().getMetamodel().entity(getIdentifiableClass()).getName();
        return new SingleResultGetter<>(getEntityManager().createQuery("SELECT t.identifier FROM " + entityName + " t WHERE t.code = :code", String.class)
                .setParameter("code", code)).get();
    }
}
