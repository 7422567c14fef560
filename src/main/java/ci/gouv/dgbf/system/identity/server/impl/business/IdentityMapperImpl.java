/*
 * Converts identity entities to transfer objects and back by copying each field by hand, handing
 * the embedded audit to two helpers. A null input at either level yields null, not an empty
 * object, so a missing audit stays missing on the other side. The class is an application-scoped
 * CDI bean implementing the mapper interface.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.entity.AuditDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Identity;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class IdentityMapperImpl implements IdentityMapper {

	@Override
	public IdentityDto mapToDto(Identity identity) {
		if (identity == null) {
			return null;
		}

		IdentityDto identityDto = new IdentityDto();

		// The audit is rebuilt as a new AuditDto rather than shared, because entity and DTO use
		// different audit types.
		identityDto.setAudit(auditToAuditDto(identity.getAudit()));
		identityDto.setIdentifier(identity.getIdentifier());
		identityDto.setEmailAddress(identity.getEmailAddress());
		identityDto.setRegistrationNumber(identity.getRegistrationNumber());
		identityDto.setFirstName(identity.getFirstName());
		identityDto.setLastNames(identity.getLastNames());
		identityDto.setBirthDate(identity.getBirthDate());

		return identityDto;
	}

	@Override
	public Identity mapFromDto(IdentityDto dto) {
		if (dto == null) {
			return null;
		}

		Identity identity = new Identity();

		identity.setIdentifier(dto.getIdentifier());
		// Same conversion in reverse; a DTO without audit produces an entity whose audit is null.
		identity.setAudit(auditDtoToAudit(dto.getAudit()));
		identity.setEmailAddress(dto.getEmailAddress());
		identity.setRegistrationNumber(dto.getRegistrationNumber());
		identity.setFirstName(dto.getFirstName());
		identity.setLastNames(dto.getLastNames());
		identity.setBirthDate(dto.getBirthDate());

		return identity;
	}

	/**
	 * Copies exactly four fields: identifier, functionality, who and session.
	 */
	protected AuditDto auditToAuditDto(Audit audit) {
		if (audit == null) {
			return null;
		}

		AuditDto auditDto = new AuditDto();

		auditDto.setIdentifier(audit.getIdentifier());
		auditDto.setFunctionality(audit.getFunctionality());
		auditDto.setWho(audit.getWho());
		auditDto.setSession(audit.getSession());

		return auditDto;
	}

	/**
	 * Mirror of auditToAuditDto; the two must be kept in step when an audit field is added.
	 */
	protected Audit auditDtoToAudit(AuditDto auditDto) {
		if (auditDto == null) {
			return null;
		}

		Audit audit = new Audit();

		audit.setIdentifier(auditDto.getIdentifier());
		audit.setFunctionality(auditDto.getFunctionality());
		audit.setWho(auditDto.getWho());
		audit.setSession(auditDto.getSession());

		return audit;
	}
}
