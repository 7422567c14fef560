/*
 * JPA entity for a group of registration numbers, with code, name, identifier and audit inherited,
 * plus a required registration-number pattern. Identity references it through column
 * GROUPE_MATRICULE, and a registration number is unique only within one group. Lombok generates
 * chained accessors for the pattern, while the overrides narrow the inherited setters' return type
 * so mixed chains keep this type.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Entity(name = RegistrationNumberGroup.ENTITY_NAME)
@Table(name = RegistrationNumberGroup.TABLE_NAME)
@Getter @Setter
@Accessors(chain = true)
public class RegistrationNumberGroup extends AbstractIdentifiableCodableNamableAuditable {

    @NotNull
    @Column(name = COLUMN_REGISTRATION_NUMBER_PATTERN, nullable = false)
    public String registrationNumberPattern;


    // <editor-fold desc="JPA" defaultstate="collapsed">
    public static final String FIELD_REGISTRATION_NUMBER_PATTERN = "registrationNumberPattern";
    /**
     * IdentityPersistence's all-identifications query joins on this entity name.
     */
    public static final String ENTITY_NAME = "RegistrationNumberGroup";
    public static final String TABLE_NAME = "TA_GROUPE_MATRICULE";
    public static final String COLUMN_REGISTRATION_NUMBER_PATTERN = "MOTIF_MATRICULE";
    // </editor-fold>

    @Override
    public RegistrationNumberGroup generateIdentifier() {
        return (RegistrationNumberGroup) super.generateIdentifier();
    }

    @Override
    public RegistrationNumberGroup setCode(String code) {
        return (RegistrationNumberGroup) super.setCode(code);
    }

    @Override
    public RegistrationNumberGroup setName(String name) {
        return (RegistrationNumberGroup) super.setName(name);
    }

    @Override
    public RegistrationNumberGroup setAudit(Audit audit) {
        return (RegistrationNumberGroup) super.setAudit(audit);
    }
}
