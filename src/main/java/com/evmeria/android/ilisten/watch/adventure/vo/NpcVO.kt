package com.evmeria.android.ilisten.watch.adventure.vo

import app.model4.NpcInfo

/** The NPC the game screens pass as "key_npc_bean" (the NPC list's item). */
typealias NpcVO = NpcInfo
