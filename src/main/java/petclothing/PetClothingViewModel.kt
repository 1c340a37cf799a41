package petclothing

import daddy.DaddyViewModel

/**
 * The dressing room's model: the pet's model (clothing pages, pet info), with the pet info request
 * under the name the room calls.
 */
class PetClothingViewModel : DaddyViewModel() {
    fun loadPetInfo() = loadDaddyPetInfo()
}
