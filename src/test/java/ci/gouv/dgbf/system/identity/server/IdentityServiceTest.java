/*
 * Exercises the identity REST API end to end under Quarkus, posting JSON with RestAssured and
 * checking status codes and bodies, and reads the database through the injected persistence beans
 * to confirm codes. The first test to run initialises the database and caches the masculine gender
 * and public-function group identifiers in static fields, which the request builders then read.
 * All tests share one database, and nothing here deletes data, so each test uses its own email
 * addresses and registration numbers so that it is not counted as already existing.
 */
package ci.gouv.dgbf.system.identity.server;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.notNullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ci.gouv.dgbf.system.identity.server.impl.persistence.GenderPersistence;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroupPersistence;

import io.quarkus.test.junit.QuarkusTest;
import io.restassured.http.ContentType;
import io.restassured.response.Response;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@QuarkusTest
class IdentityServiceTest {

    /**
     * Base of every request body; initialise-database answers 400 when auditWho is missing. Map.of
     * makes it immutable, so callers copy it before adding fields.
     */
    static final Map<String, Object> ADMIN = Map.of("auditWho", "admin");
    /**
     * Static so they outlive the instance JUnit creates for each test; a non-null groupIdentifier
     * marks initialisation as done.
     */
    static String masculineIdentifier, groupIdentifier;

    @Inject GenderPersistence genderPersistence;
    @Inject RegistrationNumberGroupPersistence registrationNumberGroupPersistence;

    static Response post(String path, Object body) {
        return given().contentType(ContentType.JSON).body(body).post(path);
    }

    /**
     * Copies ADMIN and then puts alternating keys and values, so with("a", 1, "b", 2) gives
     * auditWho=admin, a=1, b=2. An odd count throws ArrayIndexOutOfBoundsException, and a
     * non-String key throws ClassCastException.
     */
    static Map<String, Object> with(Object... keysAndValues) {
        Map<String, Object> map = new java.util.HashMap<>(ADMIN);
        for(int index = 0; index < keysAndValues.length; index = index + 2)
            map.put((String) keysAndValues[index], keysAndValues[index + 1]);
        return map;
    }

    static Map<String, Object> identity(String emailAddress, String registrationNumber) {
        // Copied into a HashMap so callers can add or overwrite fields. Map.of throws
        // NullPointerException on a null value, so this works only after initialiseDatabaseOnce
        // has set masculineIdentifier.
        Map<String, Object> data = new java.util.HashMap<>(Map.of("firstName", "Kouassi", "lastNames", "Jean Marc", "genderIdentifier", masculineIdentifier, "birthDate", "1990-05-17"));
        if(emailAddress != null)
            data.put("emailAddress", emailAddress);
        // Map.of again rejects null, so groupIdentifier must be set; the number is always sent
        // with its group.
        if(registrationNumber != null)
            data.putAll(Map.of("registrationNumber", registrationNumber, "registrationNumberGroupIdentifier", groupIdentifier));
        return data;
    }

    static String create(String emailAddress, String registrationNumber) {
        // Fails the calling test unless the answer is 201, and returns the identifier read from
        // the JSON answer.
        return post("/identities", with("data", identity(emailAddress, registrationNumber))).then().statusCode(201).extract().path("identifier");
    }

    @BeforeEach
    void initialiseDatabaseOnce() {
        // Runs before each test but posts only once per JVM, because the static identifiers stay
        // set after the first run.
        if(groupIdentifier != null)
            return;
        // Initialisation must come first so that the gender and the group exist before their
        // identifiers are asked for.
        post("/application-management/initialise-database", ADMIN).then().statusCode(200).body("message", notNullValue());
        masculineIdentifier = post("/genders/masculine-identifier", ADMIN).then().statusCode(200).extract().asString();
        groupIdentifier = post("/registration-number-groups/public-function-identifier", ADMIN).then().statusCode(200).extract().asString();
    }

    @Test
    void initialiseDatabase_createsGendersAndGroup_andRequiresAuditWho() {
        // M, F and FP are the codes that initialisation is expected to create. The group's
        // pattern, six digits and then a capital letter, is why numbers such as 100001A are valid
        // below.
        assertNotNull(genderPersistence.getIdentifierByCode("M"));
        assertNotNull(genderPersistence.getIdentifierByCode("F"));
        assertEquals("[0-9]{6}[A-Z]", registrationNumberGroupPersistence.getByIdentifier(registrationNumberGroupPersistence.getIdentifierByCode("FP")).getRegistrationNumberPattern());
        // An empty body lacks auditWho, so the answer is 400 and its text names that field.
        post("/application-management/initialise-database", Map.of()).then().statusCode(400).body(containsString("auditWho"));
    }

    @Test
    void getMasculineIdentifier() {
        assertEquals("M", genderPersistence.getByIdentifier(masculineIdentifier).getCode());
    }

    @Test
    void getPublicFunctionIdentifier() {
        assertEquals("FP", registrationNumberGroupPersistence.getByIdentifier(groupIdentifier).getCode());
    }

    @Test
    void create() {
        post("/identities", with("data", identity("create@mail.ci", "100001A"))).then().statusCode(201)
                .body("identifier", notNullValue()).body("message", equalTo("Identité créée"));
    }

    @Test
    void create_rejectsBadInput() {
        // The whole 400 body is compared, so each of these inputs must produce exactly one
        // message.
        post("/identities", with("data", identity(null, null))).then().statusCode(400).body(equalTo("L'adresse email ou le matricule est obligatoire"));
        post("/identities", with("data", identity("malformed", null))).then().statusCode(400).body(equalTo("Le format de l'addresse email n'est pas valide"));
        Map<String, Object> unknownGender = identity("gender@mail.ci", null);
        unknownGender.put("genderIdentifier", "unknown");
        post("/identities", with("data", unknownGender)).then().statusCode(400).body(containsString("genre"));
    }

    @Test
    void createByBatch() {
        List<Map<String, Object>> datas = List.of(Map.of("reference", "1", "data", identity("batch@mail.ci", "100002B")),
                Map.of("reference", "2", "data", identity("batch@mail.ci", null)),
                Map.of("reference", "3", "data", identity(null, "100002B")),
                Map.of("reference", "4", "data", identity("malformed", null)));
        post("/identities/batch", with("datas", datas)).then().statusCode(200).body("totalCount", equalTo(4))
                .body("successes.reference", containsInAnyOrder("1")).body("existings.reference", containsInAnyOrder("2", "3"))
                .body("failures.reference", containsInAnyOrder("4"));
        post("/identities/batch", with("datas", List.of())).then().statusCode(400);
    }

    @Test
    void getIdentifiersByRegistrationNumbers() {
        String identifier = create(null, "100003C");
        // 999999Z fits the pattern but belongs to no identity, so only one entry comes back.
        post("/identities/identifiers-by-registration-numbers", with("registrationNumberGroupIdentifier", groupIdentifier, "registrationNumbers", List.of("100003C", "999999Z")))
                .then().statusCode(200).body("$", hasSize(1)).body("[0].identifier", equalTo(identifier)).body("[0].registrationNumber", equalTo("100003C"));
    }

    @Test
    void getIdentifiersByEmailAddresses() {
        String identifier = create("identifiers@mail.ci", null);
        post("/identities/identifiers-by-email-addresses", with("emailAddresses", List.of("identifiers@mail.ci", "nobody@mail.ci")))
                .then().statusCode(200).body("$", hasSize(1)).body("[0].identifier", equalTo(identifier));
    }

    @Test
    void getByIdentifiers() {
        String identifier = create("identifier@mail.ci", "100004D");
        post("/identities/by-identifiers", with("identifiers", List.of(identifier))).then().statusCode(200)
                .body("[0].emailAddress", equalTo("identifier@mail.ci")).body("[0].registrationNumber", equalTo("100004D"))
                .body("[0].firstName", equalTo("Kouassi")).body("[0].lastNames", equalTo("Jean Marc"));
    }

    @Test
    void getByEmailAddresses() {
        create("addresses@mail.ci", null);
        post("/identities/by-email-addresses", with("emailAddresses", List.of("addresses@mail.ci"))).then().statusCode(200)
                .body("$", hasSize(1)).body("[0].birthDate", equalTo("1990-05-17"));
    }

    @Test
    void getByEmailAddress() {
        String identifier = create("address@mail.ci", null);
        post("/identities/by-email-address", with("emailAddress", "address@mail.ci")).then().statusCode(200).body("identifier", equalTo(identifier));
        post("/identities/by-email-address", with("emailAddress", "unknown@mail.ci")).then().statusCode(404);
        // A malformed address answers 400, unlike the unknown but well-formed address just above,
        // which answers 404.
        post("/identities/by-email-address", with("emailAddress", "malformed")).then().statusCode(400);
    }

    @Test
    void getByRegistrationNumber() {
        String identifier = create(null, "100005E");
        post("/identities/by-registration-number", with("registrationNumber", "100005E", "registrationNumberGroupIdentifier", groupIdentifier))
                .then().statusCode(200).body("identifier", equalTo(identifier));
        // 12A does not match [0-9]{6}[A-Z], so the answer is 400 with a message naming the
        // matricule.
        post("/identities/by-registration-number", with("registrationNumber", "12A", "registrationNumberGroupIdentifier", groupIdentifier))
                .then().statusCode(400).body(containsString("matricule"));
    }

    @Test
    void getAllRegistrationNumbers_sortedByNumber() {
        // These are created with the larger number first, so an answer in creation order would
        // fail the sort check; as strings, 100000Z comes before 900000A.
        create(null, "900000A");
        create(null, "100000Z");
        List<String> numbers = post("/identities/registration-numbers", with("registrationNumberGroupIdentifier", groupIdentifier))
                .then().statusCode(200).body("registrationNumber", hasItems("100000Z", "900000A")).extract().path("registrationNumber");
        // The list also holds numbers created by other tests in the same group, and it must
        // already equal its copy sorted in natural String order.
        assertEquals(numbers.stream().sorted().toList(), numbers);
    }
}
