package verification

/**
 * The phone-verification data source (sending and checking SMS codes). GlamApp holds it lazily and
 * calls none of its members yet; the verification screens add theirs with the repository.
 */
interface PhoneVerificationRepository
