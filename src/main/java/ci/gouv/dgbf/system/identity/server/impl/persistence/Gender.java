/*
 * JPA entity for a gender, stored in table TA_GENRE and named Gender in JPQL, with identifier,
 * code, name and audit inherited from its base class. The overrides only narrow the inherited
 * fluent setters' return type, so chained calls such as setCode(...).setName(...) keep yielding a
 * Gender.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;

@Entity(name = Gender.ENTITY_NAME)
@Table(name = Gender.TABLE_NAME)
public class Gender extends AbstractIdentifiableCodableNamableAuditable {

    /**
     * Entity name used by JPQL; Identity's gender association points at this entity.
     */
    public static final String ENTITY_NAME = "Gender";
    public static final String TABLE_NAME = "TA_GENRE";

    @Override
    public Gender generateIdentifier() {
        return (Gender) super.generateIdentifier();
    }

    @Override
    public Gender setCode(String code) {
        return (Gender) super.setCode(code);
    }

    @Override
    public Gender setName(String name) {
        return (Gender) super.setName(name);
    }

    @Override
    public Gender setAudit(Audit audit) {
        return (Gender) super.setAudit(audit);
    }
}
