package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces

/** What an engine's EngineReceiver listens for: the time zone, or a new face stored (BG_CHANGE). */
enum class Receiver { Time, Animation }
