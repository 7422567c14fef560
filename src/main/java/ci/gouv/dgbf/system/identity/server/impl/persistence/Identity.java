/*
 * JPA entity for a person's identity: email address, a registration number scoped by a
 * RegistrationNumberGroup, names, gender and birth date, plus inherited identifier and audit. The
 * FIELD constants are the Java attribute names that every JPQL string here is built from, and
 * IdentityPersistence also uses them as query parameter names. The COLUMN constants map those
 * attributes to the TA_IDENTITE table. Lombok generates chained getters and setters, which
 * IdentityPersistence uses to fill partial instances.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * The unique constraint is on the pair (group, registration number), so the same number may appear
 * in two groups but only once within a group.
 */
@Entity(name = Identity.ENTITY_NAME)
@Table(name = Identity.TABLE_NAME,uniqueConstraints = {@UniqueConstraint(columnNames = {Identity.COLUMN_REGISTRATION_NUMBER_GROUP,Identity.COLUMN_REGISTRATION_NUMBER}) })
@NamedQueries(value = {
        @NamedQuery( name = Identity.QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER, query = Identity.QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_VALUE),
        @NamedQuery( name = Identity.QUERY_READ_BY_EMAIL_ADDRESSES_IDENTIFIER, query = Identity.QUERY_READ_BY_EMAIL_ADDRESSES_VALUE),
        @NamedQuery( name = Identity.QUERY_READ_BY_EMAIL_ADDRESS_IDENTIFIER, query = Identity.QUERY_READ_BY_EMAIL_ADDRESS_VALUE),
        @NamedQuery( name = Identity.QUERY_READ_BY_REGISTRATION_NUMBER_IDENTIFIER, query = Identity.QUERY_READ_BY_REGISTRATION_NUMBER_VALUE),
        @NamedQuery( name = Identity.QUERY_READ_ALL_IDENTIFICATIONS_IDENTIFIER, query = Identity.QUERY_READ_ALL_IDENTIFICATIONS_VALUE),
        @NamedQuery( name = Identity.QUERY_READ_ALL_REGISTRATION_NUMBERS_IDENTIFIER, query = Identity.QUERY_READ_ALL_REGISTRATION_NUMBERS_VALUE),
})
@Getter @Setter @Accessors(chain = true)
public class Identity extends AbstractIdentifiableAuditable {

    // Email is unique across the whole table, which is why the single-email query can expect at
    // most one row.
    @Column(name = COLUMN_EMAIL_ADDRESS, unique = true) public String emailAddress;

    @Column(name = COLUMN_REGISTRATION_NUMBER) public String registrationNumber;
    // Stored as a foreign key in GROUPE_MATRICULE; the registration-number queries compare against
    // this association rather than a plain string.
    @ManyToOne @JoinColumn(name = COLUMN_REGISTRATION_NUMBER_GROUP) public RegistrationNumberGroup registrationNumberGroup;

    @Column(name = COLUMN_FIRST_NAME) public String firstName;
    @Column(name = COLUMN_LAST_NAMES) public String lastNames;

    // Foreign key to the Gender entity's table, held in column GENRE.
    @ManyToOne @JoinColumn(name = COLUMN_GENDER) public Gender gender;

    @Column(name = COLUMN_BIRTH_DATE) public LocalDate birthDate;

    // These must match the field names exactly, because the JPQL below concatenates them; renaming
    // a field without its constant breaks the named queries at deployment.
    public static final String FIELD_EMAIL_ADDRESS = "emailAddress";
    public static final String FIELD_REGISTRATION_NUMBER = "registrationNumber";
    public static final String FIELD_REGISTRATION_NUMBER_GROUP = "registrationNumberGroup";
    public static final String FIELD_FIRST_NAME = "firstName";
    public static final String FIELD_LAST_NAMES = "lastNames";
    public static final String FIELD_GENDER = "gender";
    public static final String FIELD_BIRTH_DATE = "birthDate";

    public static final String ENTITY_NAME = "Identity";
    public static final String TABLE_NAME = "TA_IDENTITE";

    public static final String COLUMN_EMAIL_ADDRESS = "ADRESSE_EMAIL";
    public static final String COLUMN_REGISTRATION_NUMBER = "MATRICULE";
    public static final String COLUMN_REGISTRATION_NUMBER_GROUP = "GROUPE_MATRICULE";
    public static final String COLUMN_FIRST_NAME = "NOM";
    public static final String COLUMN_LAST_NAMES = "PRENOMS";
    public static final String COLUMN_GENDER = "GENRE";
    public static final String COLUMN_BIRTH_DATE = "DATE_NAISSANCE";

    // Named-query identifiers are prefixed with the entity name; each pairs with the JPQL in the
    // matching VALUE constant.
    public static final String QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER = "Identity.readIdentifiersByEmailAddresses";
    // Returns Object[] rows of [identifier, emailAddress]; :emailAddresses is bound to a
    // collection.
    public static final String QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_VALUE = "SELECT t.identifier,t.emailAddress FROM Identity t WHERE t.emailAddress IN :emailAddresses";

    // Shared prefix; for example SELECT_FROM_WHERE + FIELD_EMAIL_ADDRESS + " = :emailAddress"
    // yields "SELECT t FROM Identity t WHERE t.emailAddress = :emailAddress".
    static final String SELECT_FROM_WHERE = "SELECT t FROM Identity t WHERE t.";

    public static final String QUERY_READ_BY_EMAIL_ADDRESSES_IDENTIFIER = "Identity.readByEmailAddresses";
    public static final String QUERY_READ_BY_EMAIL_ADDRESSES_VALUE = SELECT_FROM_WHERE+FIELD_EMAIL_ADDRESS+" IN :emailAddresses";

    public static final String QUERY_READ_BY_EMAIL_ADDRESS_IDENTIFIER = "Identity.readByEmailAddress";
    public static final String QUERY_READ_BY_EMAIL_ADDRESS_VALUE = SELECT_FROM_WHERE+FIELD_EMAIL_ADDRESS+" = :emailAddress";

    public static final String QUERY_READ_BY_REGISTRATION_NUMBER_IDENTIFIER = "Identity.readByRegistrationNumber";
    // The parameter names equal FIELD_REGISTRATION_NUMBER and FIELD_REGISTRATION_NUMBER_GROUP, and
    // the group is compared as an entity, so callers must pass a RegistrationNumberGroup object,
    // not its identifier.
    public static final String QUERY_READ_BY_REGISTRATION_NUMBER_VALUE = SELECT_FROM_WHERE + FIELD_REGISTRATION_NUMBER + " = :registrationNumber AND t."+FIELD_REGISTRATION_NUMBER_GROUP+" = :registrationNumberGroup";

    public static final String QUERY_READ_ALL_REGISTRATION_NUMBERS_IDENTIFIER = "Identity.readAllRegistrationNumbers";
    // Rows are [identifier, registrationNumber] for one group, filtered by the group's identifier,
    // skipping identities without a number and sorted by number ascending.
    public static final String QUERY_READ_ALL_REGISTRATION_NUMBERS_VALUE = "SELECT t.identifier,t.registrationNumber FROM Identity t WHERE t."+FIELD_REGISTRATION_NUMBER_GROUP+".identifier = :registrationNumberGroupIdentifier AND t."+FIELD_REGISTRATION_NUMBER+" IS NOT NULL ORDER BY t."+FIELD_REGISTRATION_NUMBER+" ASC";

    public static final String QUERY_READ_ALL_IDENTIFICATIONS_IDENTIFIER = "Identity.readAllIdentifications";
    // The LEFT JOIN keeps identities with no group; their fourth column, the group identifier, is
    // then null. Columns are identifier, email, registration number, group identifier.
    public static final String QUERY_READ_ALL_IDENTIFICATIONS_VALUE ="SELECT t.identifier,t.emailAddress,t.registrationNumber,u.identifier FROM Identity t LEFT JOIN RegistrationNumberGroup u ON u = t."+FIELD_REGISTRATION_NUMBER_GROUP+" ORDER BY t.identifier ASC";

}
