package configuration

/**
 * A client configuration that the HID service is given with its first (Forward) message.
 */
interface SwiftConnectConfiguration
