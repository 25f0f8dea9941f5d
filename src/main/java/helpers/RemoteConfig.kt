package helpers

/** The app-wide remote settings slot of [dalvozo.bali.virtual.GameApp]; nothing reads a member of it. */
class RemoteConfig
