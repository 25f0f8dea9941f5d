package helpers

/** The app-wide local storage slot of [dalvozo.bali.virtual.GameApp]; nothing reads a member of it. */
class LocalStorage
