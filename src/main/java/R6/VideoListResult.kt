package R6

/** The video documents read from Firestore. */
class VideoListResult(val videos: ArrayList<Any>)
