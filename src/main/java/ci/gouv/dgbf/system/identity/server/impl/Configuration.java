/*
 * Groups the settings into gender codes, the public-function group code and, for identity creation
 * one at a time or by batch, a functionality identifier and message; SmallRye maps each nested
 * method to a kebab-case key, such as identity-server.gender.masculine-code.
 */
package ci.gouv.dgbf.system.identity.server.impl;

import io.smallrye.config.ConfigMapping;

/**
 * Values read from application.properties under the "identity-server" prefix.
 */
@ConfigMapping(prefix = "identity-server")
public interface Configuration {

    Gender gender();
    RegistrationNumberGroup registrationNumberGroup();
    Identity identity();

    interface Gender {
        String masculineCode();
        String feminineCode();
    }

    interface RegistrationNumberGroup {
        String publicFunctionCode();
    }

    interface Identity {
        Functionality creation();
        Functionality creationByBatch();
    }

    interface Functionality {
        String identifier();
        String message();
    }
}
