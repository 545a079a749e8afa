package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces

/**
 * Engine is inner, so the engine given here belongs to some SoltaLor instance.
 */
class ComplicationsDataRetriever(val face: SoltaLor, val engine : SoltaLor.Engine){

}
