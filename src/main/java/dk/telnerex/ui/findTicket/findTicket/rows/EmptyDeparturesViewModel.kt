/*
 * Row model carrying no data; only its type tells it apart.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.ui.shared.BaseViewModel

class EmptyDeparturesViewModel : BaseViewModel()
