package com.fenronor.jedai.debugging.jema_debug.model

sealed class SimulateOptionsState : DiffUtilsModel<SimulateOptionsState> {
    abstract val id: String
    abstract val title: String
    abstract val campaignId: String

    data class Options(
        override val campaignId: String,
        override val id: String,
        override val title: String,
        val ruleId: String,
        val ruleType: String,
        val optType: String ) :SimulateOptionsState()

    data class Event(
        override val campaignId: String,
        override val id: String,
        override val title: String,
        val ruleId: String,
        val ruleType: String,
        val triggerId: String? = null,
    val optType: String) :SimulateOptionsState()

    data class ApplicationEvent(
        override val campaignId: String,
        override val id: String,
        override val title: String,
        val ruleId: String,
        val ruleType: String,
        val inputType: String,
        var value: String? = null ) :SimulateOptionsState()


    /**
     * Checks that two objects are representing the same object.
     * Called by DiffUtil to decide whether two objects represent the same Item.
     * For example, if your items have unique ids, this method should check their id equality.
     */
    override fun isSameItem(newModel: SimulateOptionsState): Boolean {
        /**
         * Only id is compared, so items of different subclasses that share an id count as the same
         * item and go on to the content check.
         */
        return this.id == newModel.id
    }

    /**
     * Checks that two objects are the same.
     * Called by DiffUtil when the `[isSameItem]` returns `true` for two objects
     * to decide whether the two objects have the same data.
     * This method is called only if isSameItem returns true for the two objects.
     */
    override fun isSameContent(newModel: SimulateOptionsState): Boolean {

        // Data-class equality differs when the subclass or any constructor field differs,
        // including ApplicationEvent's value and triggerId being null or set.
        return this == newModel
    }
}
