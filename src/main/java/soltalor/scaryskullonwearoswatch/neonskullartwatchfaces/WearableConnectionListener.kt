package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces

/** What SkullConnectionHelper reports about the watch: connected, and whether the watch app is installed. */
interface WearableConnectionListener {
    fun isWearConnected()

    fun isWearAppInstalled(installed: Boolean)
}
