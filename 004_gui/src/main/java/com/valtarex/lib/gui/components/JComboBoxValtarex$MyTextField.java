package com.valtarex.lib.gui.components;
