package com.dormedor.placeholder
