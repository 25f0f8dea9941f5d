package core

/** Marks an activity that hosts the game screens. */
interface ActivityCallbacks
