/*
 * CDI service that reads Identity data through the injected EntityManager, mostly via the named
 * queries declared on Identity. Some methods return entities, others bare Object[] rows or maps
 * built from them; the row column order is fixed by each query. The two set-based lookups that go
 * through GetByParameterIn hand the IN condition to that helper, together with the collection and
 * validation helpers inherited from the base class. Results are logged at FINER with their counts.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;
import ci.gouv.dgbf.extension.server.persistence.query.GetByParameterIn;
import ci.gouv.dgbf.extension.server.persistence.query.SingleResultGetter;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import lombok.Getter;

/**
 * Read access to identities. The map-returning methods use Collectors.toMap, which throws on a
 * null value, and on a duplicate key except in getAllRegistrationNumbers, whose map keeps the
 * query's order.
 */
@Getter
@ApplicationScoped
public class IdentityPersistence extends AbstractIdentifiablePersistence<Identity> {

    private static final Logger LOGGER = Logger.getLogger(IdentityPersistence.class.getName());

    @Inject EntityManager entityManager;

    @Override
    protected Class<Identity> getIdentifiableClass() {
        return Identity.class;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Sets the French display label after the base initialization so it overrides any default.
        name="identit\u00e9";
        LOGGER.log(Level.CONFIG, "Instance initialis\u00e9e.");
    }

    /**
     * Returns a map from identity identifier to registration number, limited to one group. The IN
     * condition on t.registrationNumber is given to the helper through builder().field and
     * valuesFromSet to stand in for %s, while the group identifier, outside that condition, is
     * bound through queryConsumer.
     */
    public Map<String,String> getIdentifiersByRegistrationNumbers(String registrationNumberGroupIdentifier,Set<String> registrationNumbers) {
        final GetByParameterIn<String,Object[]> getByParameterIn  = new GetByParameterIn<>("SELECT t.identifier,t.registrationNumber FROM Identity t WHERE t."+Identity.FIELD_REGISTRATION_NUMBER_GROUP+".identifier = :registrationNumberGroupIdentifier AND %s",Object[].class,entityManager,collectionHelper, validationHelper);
        getByParameterIn.builder().field("t."+Identity.FIELD_REGISTRATION_NUMBER);
        getByParameterIn.valuesFromSet(registrationNumbers);
        getByParameterIn.queryConsumer(query -> query.setParameter("registrationNumberGroupIdentifier", registrationNumberGroupIdentifier));
        final Collection<Object[]> arrays = getByParameterIn.get();
        final Map<String,String> map = arrays.stream().collect(Collectors.toMap(array -> (String) array[0], array -> (String) array[1]));
        LOGGER.log(Level.FINER, "Identifiants par matricules obtenus. #{0}",map.size());
        return map;
    }

    public Map<String,String> getIdentifiersByEmailAddresses(Set<String> emailAddresses) {
        final Collection<Object[]> arrays = entityManager.createNamedQuery(Identity.QUERY_READ_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER, Object[].class)
                .setParameter("emailAddresses",emailAddresses)
                .getResultList();
        // Keyed by identity identifier with the email as value, the reverse of what
        // getAllRegistrationNumbers builds.
        final Map<String,String> map = arrays.stream().collect(Collectors.toMap(array -> (String) array[0], array -> (String) array[1]));
        LOGGER.log(Level.FINER, "Identifiants par adresses email obtenus. #{0}",map.size());
        return map;
    }

    /**
     * Builds new, unmanaged Identity instances holding only identifier, email, registration
     * number, first name and last names; group, gender and birth date stay null. Results are
     * ordered by identifier and the list from toList() is unmodifiable. The log reads
     * identifiers.size(), so a null set is not accepted.
     */
    public Collection<Identity> getByIdentifiers(Set<String> identifiers) {
        final GetByParameterIn<String,Object[]> getByParameterIn  = new GetByParameterIn<>("SELECT t.identifier,t.emailAddress,t.registrationNumber,t.firstName,t.lastNames FROM Identity t WHERE %s ORDER BY t.identifier ASC",Object[].class,entityManager,collectionHelper, validationHelper);
        getByParameterIn.builder().field("t.identifier");
        getByParameterIn.valuesFromSet(identifiers);
        final Collection<Object[]> arrays = getByParameterIn.get();
        final Collection<Identity> identities = arrays.stream().map(array -> {
            Identity identity = new Identity();
            identity.setIdentifier((String) array[0]);
            identity.setEmailAddress((String) array[1]).setRegistrationNumber((String) array[2]).setFirstName((String) array[3]).setLastNames((String) array[4]);
            return identity;
        }).toList();
        LOGGER.log(Level.FINER, "Identit\u00e9s par identifiants obtenues. #Identifiants = {0}, #Identit\u00e9s = {1}",new Object[]{identifiers.size(),identities.size()});
        return identities;
    }

    /**
     * Returns full entities from the named query; the log reads emailAddresses.size(), so the set
     * must not be null.
     */
    public Collection<Identity> getByEmailAddresses(Set<String> emailAddresses) {
        final Collection<Identity> identities = entityManager.createNamedQuery(Identity.QUERY_READ_BY_EMAIL_ADDRESSES_IDENTIFIER, Identity.class)
                .setParameter("emailAddresses",emailAddresses).getResultList();
        LOGGER.log(Level.FINER, "Identit\u00e9s par adresses email obtenues. #Adresses email = {0}, #Identit\u00e9s = {1}",new Object[]{emailAddresses.size(),identities.size()});
        return identities;
    }

    public Identity getByEmailAddress(String emailAddress) {
        // The parameter name FIELD_EMAIL_ADDRESS equals the query's :emailAddress; the result may
        // be null, which the log line handles.
        final Identity identity = new SingleResultGetter<>(entityManager.createNamedQuery(Identity.QUERY_READ_BY_EMAIL_ADDRESS_IDENTIFIER, Identity.class)
                .setParameter(Identity.FIELD_EMAIL_ADDRESS,emailAddress)).get();
        LOGGER.log(Level.FINER, "Identit\u00e9 par adresse email obtenue. adresse email = {0}, Identit\u00e9 = {1}",new Object[]{emailAddress,identity == null ? null : identity.getIdentifier()});
        return identity;
    }

    public Identity getByRegistrationNumber(String registrationNumber,RegistrationNumberGroup registrationNumberGroup) {
        // Both parameter names come from Identity's FIELD constants; the unique (group, number)
        // constraint allows at most one match.
        final Identity identity = new SingleResultGetter<>(entityManager.createNamedQuery(Identity.QUERY_READ_BY_REGISTRATION_NUMBER_IDENTIFIER, Identity.class)
                .setParameter(Identity.FIELD_REGISTRATION_NUMBER,registrationNumber)
                .setParameter(Identity.FIELD_REGISTRATION_NUMBER_GROUP,registrationNumberGroup)).get();
        LOGGER.log(Level.FINER, "Identit\u00e9 par matricule obtenue. matricule = {0}, groupe matricule = {1}, Identit\u00e9 = {2}",new Object[]{registrationNumber,registrationNumberGroup,identity == null ? null : identity.getIdentifier()});
        return identity;
    }

    public Map<String,String> getAllRegistrationNumbers(String registrationNumberGroupIdentifier) {
        final Collection<Object[]> arrays = entityManager.createNamedQuery(Identity.QUERY_READ_ALL_REGISTRATION_NUMBERS_IDENTIFIER, Object[].class)
                .setParameter("registrationNumberGroupIdentifier",registrationNumberGroupIdentifier)
                .getResultList();
        // Keys are registration numbers and values identifiers, in the query's ascending-number
        // order kept by LinkedHashMap; for rows (id1,"A001"),(id2,"A001") the merge keeps
        // {"A001"=id1}.
        final Map<String,String> map = arrays.stream().collect(Collectors.toMap(array -> (String) array[1], array -> (String) array[0], (first, second) -> first, LinkedHashMap::new));
        LOGGER.log(Level.FINER, "Tous les matricules obtenus. #{0}",map.size());
        return map;
    }

    public List<Object[]> getAllIdentifications() {
        // Each row holds identifier, email, registration number and group identifier, which is
        // null for identities without a group.
        final List<Object[]> identifications = entityManager.createNamedQuery(Identity.QUERY_READ_ALL_IDENTIFICATIONS_IDENTIFIER, Object[].class).getResultList();
        LOGGER.log(Level.FINER, "Toutes les identifiactions obtenus. #{0}",identifications.size());
        return identifications;
    }
}
