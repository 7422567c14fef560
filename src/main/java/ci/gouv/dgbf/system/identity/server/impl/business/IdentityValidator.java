/*
 * Checks identity input one rule at a time. Each method appends a French message to the caller's
 * StringList when its rule fails and returns true in that case, so callers can skip dependent
 * checks and raise every message together. It covers single identities, batch-creation elements,
 * and sets of registration numbers or email addresses. Registration numbers are checked for
 * blankness first and only then against the regular expression stored on their
 * RegistrationNumberGroup.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.EmailHelper;
import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Identity;
import ci.gouv.dgbf.system.identity.server.impl.persistence.IdentityPersistence;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroup;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import lombok.Getter;

@ApplicationScoped
public class IdentityValidator extends AbstractIdentifiableValidator<Identity> {
	
	private static final Logger LOGGER = Logger.getLogger(IdentityValidator.class.getName());
	
	/**
	 * Lombok generates a public getter for this field only; the helpers below stay
	 * package-visible.
	 */
	@Inject @Getter IdentityPersistence persistence;
	@Inject StringHelper stringHelper;
	@Inject EmailHelper emailHelper;
	@Inject CollectionHelper collectionHelper;

	Boolean validateNullity(IdentityDto identity,StringList messages) {
		Boolean isNull = messages.addIfNull(identity, "L'identité est obligatoire");
		
		LOGGER.log(Level.FINEST, "Nullité identité validée. est nulle = {0}", isNull);
		return isNull;
	}
	
	Boolean validateEmptiness(Collection<IdentityService.CreateByBatchRequestElementDto> collection,StringList messages) {
		Boolean isEmpty = messages.addIfCollectionEmpty(collection, "La liste d'identité est obligatoire");
		
		LOGGER.log(Level.FINEST, "Vide de la liste d''identité validé. est vide = {0}", isEmpty);
		return isEmpty;
	}
	
	/**
	 * Collects the indexes of elements with a blank reference but reports only whether any exist,
	 * so two blank references still add a single message and return true. list.size() is called
	 * directly, so a null list throws here; the check is only meaningful once emptiness has been
	 * checked.
	 */
	Boolean validateReferenceBlank(List<IdentityService.CreateByBatchRequestElementDto> list,StringList messages) {
		List<Integer> indexes = new ArrayList<>();
		for(Integer index = 0; index < list.size(); index = index + 1) {
			// Boolean.TRUE.equals keeps a null result from the helper from unboxing into a
			// NullPointerException.
			if(Boolean.TRUE.equals(stringHelper.isBlank(list.get(index).getReference())))
				indexes.add(index);
		}
		Boolean isExistBlankReference = messages.addIfTrue(!indexes.isEmpty(), "Toute identité doit avoir une référence");
		
		LOGGER.log(Level.FINEST, "Référence identité blanc existe validée. #{0}", isExistBlankReference);
		return isExistBlankReference;
	}
	
	/**
	 * Unlike the reference check, this adds one message per element whose data is null, naming its
	 * reference. For example, three elements of which two have null data give two messages, count
	 * 2 and true.
	 */
	Boolean validateDataNullity(Collection<IdentityService.CreateByBatchRequestElementDto> collection,StringList messages) {
		Integer count = 0;
		for(IdentityService.CreateByBatchRequestElementDto element : collection)
			if(Boolean.TRUE.equals(messages.addIfNull(element.getData(), String.format("L'identité référencée par %s est obligatoire",element.getReference()))))
				count = count + 1;

		LOGGER.log(Level.FINEST, "Nullité identité de la liste validée. nombre d''identité nulle = #{0}", count);
		return count > 0;
	}
	
	/**
	 * Fails only when both values are blank; an email address alone or a registration number alone
	 * is enough.
	 */
	Boolean validateIdentification(String emailAddress,String registrationNumber,StringList messages) {
		Boolean isAllBlank = messages.addIfTrue(stringHelper.isAllBlank(emailAddress,registrationNumber), "L'adresse email ou le matricule est obligatoire");
		
		LOGGER.log(Level.FINEST, "Identification validée. adresse email = {0}, matricule = {1}, tous est blanc = {2}", new Object[]{emailAddress,registrationNumber,isAllBlank});
		return isAllBlank;
	}
	
	Boolean validateEmailAddressFormat(String emailAddress,StringList messages) {
		Boolean isNotFormatted = messages.addIfEmailAddressNotWellFormatted(emailAddress, "Le format de l'addresse email n'est pas valide");
		
		LOGGER.log(Level.FINEST, "Format adresse email validé. adresse email = {0}, pas bien formatté = {1}", new Object[]{emailAddress,isNotFormatted});
		return isNotFormatted;
	}
	
	/**
	 * Only emptiness is checked here; the individual registration numbers are not inspected.
	 */
	Boolean validateRegistrationNumbers(Set<String> set,StringList messages) {
		Boolean isCollectionEmpty = messages.addIfCollectionEmpty(set, "Un matricule est au moins obligatoire");
		
		LOGGER.log(Level.FINEST, "Ensemble des matricules validé. #{0}, est vide = {1}", new Object[]{collectionHelper.getSize(set),isCollectionEmpty});
		return isCollectionEmpty;
	}
	
	/**
	 * Returns a primitive boolean, unlike its siblings. The pattern is tried only when the blank
	 * check passed, so it is never applied to a blank value. group must be non-null because its
	 * pattern field is read directly, and the pattern is compiled again on every call.
	 */
	boolean validateRegistrationNumber(String registrationNumber,RegistrationNumberGroup group,StringList messages) {
		boolean isBad = validationHelper.validateBlankByName(this, registrationNumber,"matricule", messages);
		if(!isBad)
			isBad = validationHelper.validatePatternMatchByName(this, registrationNumber, Pattern.compile(group.registrationNumberPattern), "matricule", messages);
		
		// The log shows validity, the negation of the returned isBad flag.
		LOGGER.log(Level.FINEST, "Matricule validé. {0}|{1}, est valide = {2}", new Object[]{registrationNumber,group,!isBad});
		return isBad;
	}
	
	/**
	 * As with registration numbers, an empty set is the only failure detected; the addresses
	 * themselves are not format-checked here.
	 */
	Boolean validateEmailAddresses(Set<String> set,StringList messages) {
		Boolean isCollectionEmpty = messages.addIfCollectionEmpty(set, "Une adresse email est au moins obligatoire");
		
		LOGGER.log(Level.FINEST, "Ensemble des adresses email validé. #{0}, est vide = {1}", new Object[]{collectionHelper.getSize(set),isCollectionEmpty});
		return isCollectionEmpty;
	}
}
