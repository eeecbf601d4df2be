package mo

/** The support ticket API of the et host (app/di2/NetworkModule); no call of it is made yet. */
interface TicketService
