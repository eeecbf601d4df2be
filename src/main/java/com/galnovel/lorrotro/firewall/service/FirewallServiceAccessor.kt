package com.galnovel.lorrotro.firewall.service

import android.app.Service

/**
 *  If a Service exists only behind an Interface, this Interface proxies access to that Service
 *  from outside of that Service so that the exposed functions can be called when necessary.
 */
public interface FirewallServiceAccessor {

    public companion object {

        /** Casts given [service] to a [FirewallPolicyService]. */
        public fun asFirewallPolicyService(service: Service): FirewallPolicyService {
            // This is an unchecked cast, so a service not implementing FirewallPolicyService
            // throws ClassCastException.
            return service as FirewallPolicyService
        }
    }
}
