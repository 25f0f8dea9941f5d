package helpers

/** The app-wide consent manager slot of [dalvozo.bali.virtual.GameApp]; nothing reads a member of it. */
class ConsentManager
