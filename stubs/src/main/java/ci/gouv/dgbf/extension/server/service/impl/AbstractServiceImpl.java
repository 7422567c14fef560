// Stand-in for the outside library ci.gouv.dgbf.extension (not available): base of the service implementations.
package ci.gouv.dgbf.extension.server.service.impl;

/**
 * Input validation errors reach the caller as 400 with their messages: the business layer throws
 * them as jakarta.ws.rs.BadRequestException, which JAX-RS answers as it is.
 */
public abstract class AbstractServiceImpl {

}
