/*
 * Declares two-way conversion between the persisted identity entity and its transfer object, with
 * a shared instance obtained from the MapStruct factory.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Identity;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface IdentityMapper {

	IdentityMapper INSTANCE = Mappers.getMapper(IdentityMapper.class);
	
	IdentityDto mapToDto(Identity entity);
	Identity mapFromDto(IdentityDto dto);
}
