/*
 * Implements the identity service endpoints by handing each request DTO to the injected identity
 * business bean and wrapping its result in a Response through ResponseBuilder. Single creation
 * sets the 201 status, batch creation marks that no data is expected back, and every lookup passes
 * the business result as the DTO without setting a status.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.core.ResponseBuilder;
import ci.gouv.dgbf.extension.server.service.api.request.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.impl.business.IdentityBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

@ApplicationScoped
public class IdentityServiceImpl extends AbstractServiceImpl implements IdentityService {
	
	@Inject IdentityBusiness business;

	@Override
	public Response create(CreateRequestDto request) {
		// The status is set explicitly, so a successful single creation answers 201 Created rather
		// than whatever status the builder would otherwise choose.
		return new ResponseBuilder()
				.setStatusCode(Response.Status.CREATED.getStatusCode())
				.setDto(business.create(request))
				.build();
	}
	
	@Override
	public Response createByBatch(CreateByBatchRequestDto request) {
		// Unlike single creation, no status is set here, and the builder is told that no data is
		// expected in the reply.
		return new ResponseBuilder()
				.setDto(business.createByBatch(request))
				.setDataExpected(Boolean.FALSE)
				.build();		
	}

	/**
	 * This method and the lookups below share one shape: the business result is passed in as the
	 * DTO and the built response is returned.
	 */
	@Override
	public Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto requestDto) {
		return new ResponseBuilder().setDto(business.getIdentifiersByRegistrationNumbers(requestDto)).build();
	}
	
	@Override
	public Response getIdentifiersByEmailAddresses(GetIdentifiersByEmailAddressesRequestDto requestDto) {
		return new ResponseBuilder().setDto(business.getIdentifiersByEmailAddresses(requestDto)).build();
	}
	
	@Override
	public Response getByIdentifiers(GetByIdentifiersRequestDto request) {
		return new ResponseBuilder().setDto(business.getByIdentifiers(request)).build();
	}
	
	@Override
	public Response getByEmailAddresses(GetByEmailAddressesRequestDto request) {
		return new ResponseBuilder().setDto(business.getByEmailAddresses(request)).build();
	}
	
	@Override
	public Response getByEmailAddress(GetByEmailAddressRequestDto request) {
		return new ResponseBuilder().setDto(business.getByEmailAddress(request)).build();
	}
	
	@Override
	public Response getByRegistrationNumber(GetByRegistrationNumberRequestDto request) {
		return new ResponseBuilder().setDto(business.getByRegistrationNumber(request)).build();
	}
	
	@Override
	public Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request) {
		return new ResponseBuilder().setDto(business.getAllRegistrationNumbers(request)).build();
	}
	
	
}
