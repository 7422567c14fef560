/*
 * Implements the identity service's single creation, batch creation and lookup operations. Each
 * public method first runs a matching validate method that gathers messages into a StringList and
 * hands them to throwInputValidationException; some of these methods return entities resolved
 * during validation, such as a registration number group, for the main step to reuse. The main
 * step reads or writes through IdentityPersistence and maps between Identity and IdentityDto with
 * IdentityMapper or inline builders. It ends by logging a summary locally and through LogClient
 * with the request's audit user and session. Creation also builds an Audit from Configuration
 * values and stamps it on each new identity.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.request.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.extension.server.service.api.response.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.response.CreateResponseDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.impl.Configuration;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Gender;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Identity;
import ci.gouv.dgbf.system.identity.server.impl.persistence.IdentityPersistence;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroup;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class IdentityBusiness extends AbstractBusiness {
	private static final Logger LOGGER = Logger.getLogger(IdentityBusiness.class.getName());

	@Inject IdentityValidator validator;
	@Inject RegistrationNumberGroupValidator registrationNumberGroupValidator;
	@Inject GenderValidator genderValidator;
	@Inject IdentityMapper mapper;
	@Inject StringHelper stringHelper;
	@Inject IdentityPersistence persistence;
	@Inject Configuration configuration;
	@Inject LogClient logClient;
	@Inject CollectionHelper collectionHelper;
	
	/**
	 * Returns validate's {group, gender} pair, or null when the request or its data failed the
	 * nullity checks. The audit user is checked whenever the request itself passed.
	 */
	Object[] validateCreateInput(IdentityService.CreateRequestDto request) {
		Object[] array = null;
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if(!Boolean.TRUE.equals(isRequestNotValid)) {
			Boolean isIdentityNull = validator.validateNullity(request.getData(), messages);
			if(!Boolean.TRUE.equals(isIdentityNull))
				array = validate(request.getData(), messages);
			validateAuditWho(request.getAuditWho(), messages);		
		}		
		// Every check runs before this single call, so all collected messages reach it together.
		throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entrées validées. {0}", request);
        return array;
	}
	
	/**
	 * Shared by single and batch creation, this method appends to the caller's messages instead of
	 * raising, so createByBatch can record a failure for each element. Index 0 holds the
	 * registration number group and index 1 the gender, which is the order instantiate casts them
	 * in; each stays null when its input is blank. The group is looked up only when a registration
	 * number is given, so a group identifier sent alone is ignored.
	 */
	Object[] validate(IdentityDto identity,StringList messages) {
		RegistrationNumberGroup registrationNumberGroup = null;
		Gender gender = null;
		// Receives both identifiers at once, before the format and group checks below, which run
		// only for the non-blank ones.
		validator.validateIdentification(identity.getEmailAddress(), identity.getRegistrationNumber(), messages);
		if(!Boolean.TRUE.equals(stringHelper.isBlank(identity.getEmailAddress())))
			validator.validateEmailAddressFormat(identity.getEmailAddress(), messages);
		if(!Boolean.TRUE.equals(stringHelper.isBlank(identity.getRegistrationNumber()))) {
			registrationNumberGroup = registrationNumberGroupValidator.validateInstanceByIdentifier(identity.getRegistrationNumberGroupIdentifier(), messages);
		}
		if(!Boolean.TRUE.equals(stringHelper.isBlank(identity.getGenderIdentifier())))
			gender = genderValidator.validateInstanceByIdentifier(identity.getGenderIdentifier(), messages);
		return new Object[] {registrationNumberGroup,gender};
	}
	
	/**
	 * Validates the request, builds the audit, maps and persists the identity, then returns its
	 * new identifier with the configured creation message.
	 */
	public CreateResponseDto create(IdentityService.CreateRequestDto request) {
    	Object[] validationResultArray = validateCreateInput(request);    	
    	Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.identity().creation().identifier())
    			.setWho(request.getAuditWho()).whatIsCreate().whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
    	Identity identity = instantiate(request.getData(),validationResultArray,audit);    	
    	createInTransaction(identity);
        
        CreateResponseDto response = new CreateResponseDto();
        response.setMessage(configuration.identity().creation().message());
        response.setIdentifier(identity.identifier);
        
        String message = String.format("Identité créée. %s", response.getIdentifier());
        LOGGER.log(Level.FINE, message);
        // The session comes from the stored audit rather than from the request, so a session
        // generated for a blank request value is the one logged.
        logClient.create(message,request.getAuditWho(),identity.getAudit().getSession());
        
        return response;
    }
	
	/**
	 * Maps the DTO, attaches the entities resolved by validate, then assigns a fresh identifier
	 * and the audit. The array must follow validate's {group, gender} order or the casts fail.
	 */
	Identity instantiate(IdentityDto dto,Object[] array,Audit audit) {
    	Identity identity = mapper.mapFromDto(dto);
    	identity.setRegistrationNumberGroup((RegistrationNumberGroup) array[0]);
    	identity.setGender((Gender) array[1]);
    	identity.generateIdentifier();
    	identity.setAudit(audit);
    	return identity; 
	}
	
	/**
	 * The reference and data-nullity checks run only on a non-empty list. The final log records
	 * just the element count, e.g. '#3' for three elements.
	 */
	void validateCreateByBatchInput(IdentityService.CreateByBatchRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNotValid = validateRequest(request, messages);
		if(!Boolean.TRUE.equals(isRequestNotValid)) {
			Boolean isEmpty = validator.validateEmptiness(request.getDatas(), messages);
			if(!Boolean.TRUE.equals(isEmpty)) {
				validator.validateReferenceBlank(request.getDatas(),messages);
				validator.validateDataNullity(request.getDatas(),messages);
			}
			validateAuditWho(request.getAuditWho(), messages);
		}		
		throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entrées validées. {0}", "#"+request.getDatas().size());
	}

	/**
	 * Handles each element on its own. An element matching an existing identity is reported as
	 * existing; one that fails validation or persistence is reported as a failure with its
	 * messages; the rest are reported as successes, so one bad element does not stop the batch.
	 * Every identity created here shares the one audit built below.
	 */
	public CreateByBatchResponseDto createByBatch(IdentityService.CreateByBatchRequestDto request) {		
		validateCreateByBatchInput(request);
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.identity().creationByBatch().identifier())
				.setWho(request.getAuditWho()).whatIsCreate().whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		
		CreateByBatchResponseDto response = new CreateByBatchResponseDto();
		// The total counts every submitted element, whatever its outcome.
		response.setTotalCount(request.getDatas().size());
		for(IdentityService.CreateByBatchRequestElementDto element : request.getDatas()) {
			// A new list for each element, so one element's messages never mark another as failed.
			StringList messages = new StringList();
			
			// Reloaded on each pass, after any identities that earlier elements created, rather
			// than once before the loop.
			List<Object[]> identifications = persistence.getAllIdentifications();
			
			String identifier = getIdentifierByIdentification(element.getData().getEmailAddress(),element.getData().getRegistrationNumber(), element.getData().getRegistrationNumberGroupIdentifier(), identifications);
			
			if(identifier == null) {
				Object[] validationResultArray = validate(element.getData(), messages);
				// A null message list is read as no validation message, and only in that case is
				// the identity built and saved.
				if(messages.getList() == null) {
					Identity identity = instantiate(element.getData(),validationResultArray,audit);
					try {
						createInTransaction(identity);
						identifier = identity.getIdentifier();
					} catch (Exception exception) {
						messages.add(exception.toString());
					}
				}
				if(messages.getList() == null)
					response.addSuccess(element.getReference(),identifier);
				else
					response.addFailure(element.getReference(), messages.stringify());
			}else {
				response.addExisting(element.getReference(), identifier);
			}						
		}
		
		response.setMessage(configuration.identity().creationByBatch().message());
		
		String message = response.formatLogMessage("Identité(s)");
		LOGGER.log(Level.FINE, message);
        logClient.create(message,audit.getWho(),audit.getSession());
		
		return response;
	}
	
	/**
	 * Returns the identifier of an identity that shares the email address or, failing that, the
	 * registration number within the same group. Null means no match.
	 */
	String getIdentifierByIdentification(String emailAddress,String registrationNumber,String registrationNumberGroupIdentifier,List<Object[]> identifications) {
		String identifier = getIdentifierByEmailAddress(emailAddress, identifications);
		if(identifier == null)
			identifier = getIdentifierByRegistrationNumber(registrationNumber, registrationNumberGroupIdentifier,identifications);
		return identifier;
	}
	
	// Each identification is {identifier, email address, registration number, registration number group identifier}
	String getIdentifierByEmailAddress(String emailAddress,List<Object[]> identifications) {
		// A blank email never matches, even a stored identity whose email is also blank.
		if(stringHelper.isBlank(emailAddress))
			return null;
		for(Object[] identification : identifications) {
			if(Objects.equals(emailAddress, identification[1]))
				return (String) identification[0];
		}
		return null;
	}
	
	String getIdentifierByRegistrationNumber(String registrationNumber,String registrationNumberGroupIdentifier,List<Object[]> identifications) {
		// A registration number matches only together with its group, so the same number in two
		// groups names two identities. For example, M1 in group g1 does not match a stored {id,
		// ..., M1, g2}.
		if(stringHelper.isBlank(registrationNumber) || stringHelper.isBlank(registrationNumberGroupIdentifier))
			return null;
		for(Object[] identification : identifications) {
			if(Objects.equals(registrationNumber, identification[2]) && Objects.equals(registrationNumberGroupIdentifier, identification[3]))
				return (String) identification[0];
		}
		return null;
	}
	
	@Transactional
	void createInTransaction(Identity identity) {
		persistence.create(identity);
	}
	
	/**
	 * Returns the resolved group, whose identifier the lookup then needs. The numbers and the
	 * audit user are checked even when the group is not found, so all messages are gathered
	 * together.
	 */
	RegistrationNumberGroup validateGetIdentifiersByRegistrationNumbers(IdentityService.GetIdentifiersByRegistrationNumbersRequestDto request) {
		RegistrationNumberGroup registrationNumberGroup = null;
		StringList messages = new StringList();
		Boolean isRequestNull = validateRequest(request, messages);
		if(!Boolean.TRUE.equals(isRequestNull)) {
			registrationNumberGroup = registrationNumberGroupValidator.validateInstanceByIdentifier(request.getRegistrationNumberGroupIdentifier(), messages);
			validator.validateRegistrationNumbers(request.getRegistrationNumbers(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}		
		throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entrées validées. {0}", request);
        return registrationNumberGroup;
	}
	
	public Collection<IdentityDto> getIdentifiersByRegistrationNumbers(IdentityService.GetIdentifiersByRegistrationNumbersRequestDto request) {		
		RegistrationNumberGroup registrationNumberGroup = validateGetIdentifiersByRegistrationNumbers(request);
		
		// The persistence map is keyed by identity identifier with the registration number as
		// value. For example, {id7=M1} becomes a DTO with identifier id7 and registration number
		// M1.
		Map<String, String> map = persistence.getIdentifiersByRegistrationNumbers(registrationNumberGroup.identifier,request.getRegistrationNumbers());		
		Collection<IdentityDto> dtos = map.entrySet().stream()
			.map(entry -> new IdentityDto().setIdentifier(entry.getKey()).setRegistrationNumber(entry.getValue()))
			.toList();
		
		String message = String.format("Identifiants par matricules obtenus. #%s", dtos.size());
		LOGGER.log(Level.FINE, message);
		// Unlike creation, lookups log the request's session exactly as given, without filling in
		// a blank one.
		logClient.create(message,request.getAuditWho(),request.getAuditSession());
		
		return dtos;
    }
	
	void validateGetIdentifiersByEmailAddresses(IdentityService.GetIdentifiersByEmailAddressesRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNull = validateRequest(request, messages);
		if(!Boolean.TRUE.equals(isRequestNull)) {
			validator.validateEmailAddresses(request.getEmailAddresses(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}		
		throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entrées validées. {0}", request);
	}
	
	public Collection<IdentityDto> getIdentifiersByEmailAddresses(IdentityService.GetIdentifiersByEmailAddressesRequestDto request) {		
		validateGetIdentifiersByEmailAddresses(request);
		
		// Uses the same key layout as the registration number lookup: identifier mapped to email
		// address.
		Map<String, String> map = persistence.getIdentifiersByEmailAddresses(request.getEmailAddresses());		
		Collection<IdentityDto> dtos = map.entrySet().stream()
			.map(entry -> new IdentityDto().setIdentifier(entry.getKey()).setEmailAddress(entry.getValue()))
			.toList();
		
		String message = String.format("Identifiants par adresses email obtenues. #%s", dtos.size());
		LOGGER.log(Level.FINE, message);
		logClient.create(message,request.getAuditWho(),request.getAuditSession());
		
		return dtos;
    }
	
	void validateGetByIdentifiers(GetByIdentifiersRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNull = validateRequest(request, messages);
		if(!Boolean.TRUE.equals(isRequestNull)) {
			validator.validateIdentifiers(request.getIdentifiers(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
        // The log line gives only the count of requested identifiers, not their values.
        LOGGER.log(Level.FINER, "Entrées validées. {0}",String.format("#Identifiants=%s", request.getIdentifiers().size()));
	}
	
	public Collection<IdentityDto> getByIdentifiers(GetByIdentifiersRequestDto request) {
		validateGetByIdentifiers(request);
		
		Collection<Identity> identities = persistence.getByIdentifiers(request.getIdentifiers());
		// Only the identifier, names, email and registration number are copied, unlike the lookups
		// that use mapToDto.
		Collection<IdentityDto> dtos = identities.stream().map(identity -> new IdentityDto().setIdentifier(identity.identifier)
				.setFirstName(identity.firstName).setLastNames(identity.lastNames)
				.setEmailAddress(identity.emailAddress).setRegistrationNumber(identity.registrationNumber)).toList();
		
		String message = String.format("Identités par identifiants obtenues. #%s", dtos.size());
		LOGGER.log(Level.FINE, message);
		logClient.create(message,request.getAuditWho(),request.getAuditSession());
		
		return dtos;
    }
	
	void validateGetByEmailAddresses(IdentityService.GetByEmailAddressesRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNull = validateRequest(request, messages);
		if(!Boolean.TRUE.equals(isRequestNull)) {
			validator.validateEmailAddresses(request.getEmailAddresses(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entrées validées. {0}",String.format("#adresses email = %s", request.getEmailAddresses().size()));
	}
	
	public Collection<IdentityDto> getByEmailAddresses(IdentityService.GetByEmailAddressesRequestDto request) {
		validateGetByEmailAddresses(request);
		
		Collection<Identity> identities = persistence.getByEmailAddresses(request.getEmailAddresses());
		Collection<IdentityDto> dtos = identities.stream().map(mapper::mapToDto).toList();
		
		String message = String.format("Identités par adresses email obtenues. #%s", dtos.size());
		LOGGER.log(Level.FINE, message);
		logClient.create(message,request.getAuditWho(),request.getAuditSession());
		
		return dtos;
    }
	
	void validateGetByEmailAddress(IdentityService.GetByEmailAddressRequestDto request) {
		StringList messages = new StringList();
		boolean isRequestNull = validateRequest(request, messages);
		if(!isRequestNull) {
			// The email is checked through the inherited validation helper and labelled 'adresse
			// email' in any message.
			validationHelper.validateEmailAddressByName(this, request.getEmailAddress(), "adresse email", messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entrées validées. {0}",String.format("adresse email = %s", request.getEmailAddress()));
	}
	
	public IdentityDto getByEmailAddress(IdentityService.GetByEmailAddressRequestDto request) {
		validateGetByEmailAddress(request);
		
		Identity identity = persistence.getByEmailAddress(request.getEmailAddress());
		IdentityDto dto = mapper.mapToDto(identity);
		
		String message = String.format("Identité par adresse email obtenue. %s", dto);
		LOGGER.log(Level.FINE, message);
		logClient.create(message,request.getAuditWho(),request.getAuditSession());
		
		return dto;
    }
	
	RegistrationNumberGroup validateGetByRegistrationNumber(IdentityService.GetByRegistrationNumberRequestDto request) {
		RegistrationNumberGroup group = null;
		StringList messages = new StringList();
		boolean isRequestNull = validateRequest(request, messages);
		if(!isRequestNull) {
			group = registrationNumberGroupValidator.validateInstanceByIdentifier(request.getRegistrationNumberGroupIdentifier(), messages);
			// The registration number is checked against the resolved group only when the group
			// was found; otherwise the group message stands alone.
			if(group != null)
				validator.validateRegistrationNumber(request.getRegistrationNumber(), group, messages);
			validateAuditWho(request.getAuditWho(), messages);	
		}
		throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entrées validées. {0}",String.format("matricule = %s, identifiant groupe = %s",request.getRegistrationNumber(),request.getRegistrationNumberGroupIdentifier()));
        return group;
	}
	
	public IdentityDto getByRegistrationNumber(IdentityService.GetByRegistrationNumberRequestDto request) {
		RegistrationNumberGroup group = validateGetByRegistrationNumber(request);
		
		// Looks up the number within the group entity returned by validation, not by the group
		// identifier string.
		Identity identity = persistence.getByRegistrationNumber(request.getRegistrationNumber(),group);
		IdentityDto dto = mapper.mapToDto(identity);
		
		String message = String.format("Identité par matricule obtenue. %s", dto);
		LOGGER.log(Level.FINE, message);
		logClient.create(message,request.getAuditWho(),request.getAuditSession());
		
		return dto;
    }
	
	RegistrationNumberGroup validateGetAllRegistrationNumbers(IdentityService.GetAllRegistrationNumbersRequestDto request) {
		StringList messages = new StringList();
		Boolean isRequestNull = validateRequest(request, messages);
		RegistrationNumberGroup registrationNumberGroup = null;
		if(!Boolean.TRUE.equals(isRequestNull)) {
			registrationNumberGroup = registrationNumberGroupValidator.validateInstanceByIdentifier(request.getRegistrationNumberGroupIdentifier(), messages);			
			validateAuditWho(request.getAuditWho(), messages);
		}		
		throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entrées validées. {0}", request);
        return registrationNumberGroup;
	}
	
	/**
	 * Returns every registration number of the group together with its identity identifier.
	 */
	public Collection<IdentityDto> getAllRegistrationNumbers(IdentityService.GetAllRegistrationNumbersRequestDto request) {
		RegistrationNumberGroup registrationNumberGroup = validateGetAllRegistrationNumbers(request);
		
		// This map is the reverse of the one in getIdentifiersByRegistrationNumbers: it is keyed
		// by registration number with the identifier as value, so {M1=id7} yields identifier id7
		// and number M1.
		Map<String, String> map = persistence.getAllRegistrationNumbers(registrationNumberGroup.identifier);		
		Collection<IdentityDto> identities = map.entrySet().stream()
			.map(entry -> new IdentityDto().setIdentifier(entry.getValue()).setRegistrationNumber(entry.getKey()))
			.toList();
		
		String message = String.format("Tous les matricules obtenus. #%s", identities.size());
		LOGGER.log(Level.FINE, message);
		logClient.create(message,request.getAuditWho(),request.getAuditSession());
		
		return identities;
    }
}
