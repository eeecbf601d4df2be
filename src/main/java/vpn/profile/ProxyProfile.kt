package vpn.profile

/**
 * The device's proxy profile, as the backend sends it and the app stores it.
 */
class ProxyProfile : Profile()
