/*
 * Lazy registry holding one implementation instance per service interface, created by reflection
 * on first request and cached in a static map.
 */
package it.mef.sogei.isa.a2019.services;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

	private static final Map<Class<?>, Object> SERVIZI = new HashMap<Class<?>, Object>();

	/** The one instance of a service, of the class impl.NameImpl beside its interface. */
	public static synchronized Object getServiceManaged(final Class<?> servizio) throws ReflectiveOperationException {
		Object istanza = SERVIZI.get(servizio);
		if (istanza == null) {
			// For PosizioniService this yields
			// it.mef.sogei.isa.a2019.services.impl.PosizioniServiceImpl.
			final String nomeClasse = servizio.getPackageName() + ".impl." + servizio.getSimpleName() + "Impl";
			// A missing class or an unusable no-argument constructor throws, and nothing is
			// cached.
			istanza = Class.forName(nomeClasse).getDeclaredConstructor().newInstance();
			SERVIZI.put(servizio, istanza);
		}
		return istanza;
	}

}
